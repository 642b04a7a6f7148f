// Stand-in for Firebase's Firestore DocumentReference: get() reads the document's properties file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        Properties fields = new Properties();
        try (Reader reader = new FileReader(System.getProperty("firestore.root", "stubs/firestore") + "/" + path + ".properties")) {
            fields.load(reader);
            return Tasks.forResult(new DocumentSnapshot(fields));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
