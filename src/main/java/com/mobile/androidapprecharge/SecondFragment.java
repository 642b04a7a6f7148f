/*
 * Fetches the signed-in user's payment requests when the fragment's view is created and shows them
 * in a grid. onCreateView inflates the layout and opens the MyPrefs store. getPaymentRequests then
 * builds the list URL, binds a new list to a GridViewAdapter6 and sends the request. On reply,
 * parseResult appends one GridItem6 per Recharge element to that list and the callback hands it to
 * the adapter. rootView must be set before getPaymentRequests runs, since all views are looked up
 * through it.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fragment listing the user's payment requests
 */
public class SecondFragment extends Fragment {
    /**
     * Set in onCreateView; used for view lookups and as the context of the error toast.
     */
    View rootView;
    private static final String TAG = Rechargehistory.class.getSimpleName();
    private GridViewAdapter6 mGridAdapter;
    /**
     * Shared between the adapter and parseResult: items are appended in place, then the list is
     * passed to the adapter again.
     */
    private ArrayList<GridItem6> mGridData;
    private GridView mGridView;
    private ProgressBar mProgressBar;
    SharedPreferences SharedPrefs;
    Intent intent;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_two, container, false);

        // getActivity is dereferenced directly, so this needs the fragment to be attached, which
        // holds during onCreateView.
        SharedPrefs = this.getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Runs on every view creation, so returning to the fragment requests the list again.
        getPaymentRequests();
        return rootView;
    }

    private void getPaymentRequests() {
        try {

            // searchtext is always sent empty. A missing Username or Password makes encode throw,
            // and the catch below then skips the request.
            final String FEED_URL = clsVariables.DomailUrl(getContext()) + "paymentreqlist.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8")
                    + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8")
                    + "&searchtext="

                    ;


            mGridView = rootView.findViewById(R.id.gridView);
            mProgressBar = rootView.findViewById(R.id.progressBar);


            mGridData = new ArrayList<>();
            mGridAdapter = new GridViewAdapter6(getActivity(), R.layout.grid_item_layout6, mGridData, getActivity());
            mGridView.setAdapter(mGridAdapter);

            new WebService(getActivity(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    // The adapter is updated whatever parseResult found; parse failures only print
                    // a stack trace.
                    Integer success = 0;
                    parseResult(responseData);
                    success = 1;
                    if (success == 1) {
                        mGridAdapter.setGridData(mGridData);
                    } else {
                        Toast.makeText(getActivity(), responseData, Toast.LENGTH_SHORT).show();
                    }
                    mProgressBar.setVisibility(View.GONE);

                }

                @Override
                public void onError() {
                    // On failure the progress bar is hidden and the grid keeps its empty list.
                    Toast.makeText(rootView.getContext(), "Server Error!", Toast.LENGTH_SHORT).show();
                    mProgressBar.setVisibility(View.GONE);
                }
            }).execute();

            // The progress bar is shown after execute is called; the callbacks hide it again.
            mProgressBar.setVisibility(View.VISIBLE);

        } catch (final Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * Reads the stream line by line and joins the lines with no separator, so line breaks are
     * dropped. The stream is closed once its end is reached.
     */
    String streamToString(final InputStream stream) throws IOException {
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        // Close stream
        if (stream != null) {
            stream.close();
        }
        return result;
    }

    /**
     * Appends to mGridData and shows a toast when the reply holds no Recharge element. Errors,
     * including a null reply or a missing child tag, are printed, and the items added so far stay
     * in the list.
     */
    private void parseResult(String result) {
        String amount;
        String status;
        String balancetype;
        String remarks;
        String id;
        String bank;
        String mode;
        String date;
        try {
            System.out.println(result);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();


            try {
                Document doc = db.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                doc.getDocumentElement().normalize();

                NodeList listOfPersons = doc.getElementsByTagName("Recharge");

                if (listOfPersons.getLength() > 0) {
                    for (int s = 0; s < listOfPersons.getLength(); s++) {
                        Node firstPersonNode = listOfPersons.item(s);
                        if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element firstPersonElement = (Element) firstPersonNode;
                            GridItem6 item = new GridItem6();
                            balancetype = getValue("Balancetype", firstPersonElement);
                            id = getValue("Id", firstPersonElement);
                            amount = getValue("Amount", firstPersonElement);
                            remarks = getValue("Remarks", firstPersonElement);
                            // The Approved tag supplies the item's status.
                            status = getValue("Approved", firstPersonElement);
                            bank = getValue("Bank", firstPersonElement);
                            mode = getValue("PaymentMode", firstPersonElement);
                            date = getValue("Date", firstPersonElement);


                            item.setBalancetype(balancetype);
                            item.setId(id);
                            item.setAmount(amount);
                            item.setRemarks(remarks);
                            item.setStatus(status);
                            item.setBank(bank);
                            item.setMode(mode);
                            item.setDate(date);


                            mGridData.add(item);
                        }
                    }


                } else {
                    // This toast is shown from inside the parse step; the callback still passes
                    // the empty list to the adapter afterwards.
                    Toast.makeText(getActivity(), "No record(s) found", Toast.LENGTH_LONG).show();
                }

            } catch (final Exception ex) {
                ex.printStackTrace();
            }


        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same lookup as SearchTransaction. It returns the first child's text of the first
     * tag match, an empty string for an element with no children, and throws a
     * NullPointerException when the tag is absent.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String s = "";
        if (node != null) {
            s = nodes.item(0).getNodeValue();
        }
        return s;
    }
}
