// Stand-in for Firebase's Firestore client (firebase-firestore is served by no registry here): a document
// is the properties file stubs/firestore/<collection>/<document>.properties (root: system property firestore.root).
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
