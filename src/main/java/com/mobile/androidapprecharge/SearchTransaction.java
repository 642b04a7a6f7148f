/*
 * Lets a signed-in user look up transactions by mobile number or ID and shows the matches in a
 * grid. The search button checks the input. getsearch then builds a query URL from the stored
 * username and password plus the search text, binds a fresh list to one of two adapters chosen by
 * the stored user type, and starts a WebService request. When the reply arrives, parseResult fills
 * that same list from the XML's Recharge elements, and the callback either hands the list to the
 * adapter or shows a toast. The MyPrefs store must hold Username, Password and Usertype before a
 * search runs.
 */
package com.mobile.androidapprecharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SearchTransaction extends AppCompatActivity {

    /**
     * Opened from the MyPrefs file in onCreate and read for Username, Password and Usertype on
     * every search.
     */
    SharedPreferences SharedPrefs;
    ImageView bttnSearch;
    EditText etSearch;
    /**
     * Used only when the stored Usertype is Administrator; mGridAdapter2 serves every other user
     * type.
     */
    private GridViewAdapterSearchTran mGridAdapter;
    private GridViewAdapter11 mGridAdapter2;
    /**
     * Replaced with a new list on every search; the response callback compares against it to drop
     * replies that belong to an earlier search.
     */
    private ArrayList<GridItem2> mGridData;
    private GridView mGridView;
    private ProgressBar mProgressBar;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_transaction);
        overridePendingTransition(R.anim.right_move, R.anim.move_left);

        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // The action bar is hidden, and the layout's own title text and back image stand in for
        // it.
        getSupportActionBar().hide();// hide the title bar


        TextView mTitleTextView = findViewById(R.id.title_text);
        ImageView imgBack = findViewById(R.id.imgBack);
        mTitleTextView.setText("Search Transaction");
        // The back image closes the activity, the same as the home item in onOptionsItemSelected.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etSearch = findViewById(R.id.etSearch);
        bttnSearch = findViewById(R.id.bttnSearch);

        mGridView = findViewById(R.id.gridView);
        mProgressBar = findViewById(R.id.progressBar);

        bttnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected; text made only of spaces is still sent
                // as the search term.
                if(etSearch.getText().toString().equals("")){
                    etSearch.requestFocus();
                    Toast.makeText(SearchTransaction.this,"Please Enter Mobile No. or ID",Toast.LENGTH_SHORT).show();

                }
                else{
                   getsearch();
                }

            }
        });
    }


    /**
     * Starts one search request. Results are applied only in the listener, so the progress bar
     * shown here stays visible until onTaskDone or onError hides it.
     */
    private void getsearch() {
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            // Each query part is URL-encoded as UTF-8, so a search of "98 76" goes out as
            // searchno=98+76. If Username or Password is missing, getString returns null and
            // encode throws; control then jumps to the catch at the end and no request is made.
            final String FEED_URL = clsVariables.DomailUrl(getApplicationContext())+"getsearchno.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8")
                    + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8")
                    + "&searchno=" +URLEncoder.encode(etSearch.getText().toString(), "UTF-8");

            // A new list is made for every search, so items from an earlier search are never
            // appended to. gridData captures this instance for the callback's staleness check.
            mGridData = new ArrayList<>();
            final ArrayList<GridItem2> gridData = mGridData;
            // Usertype picks the row layout and adapter: Administrator gets the search-transaction
            // layout, and any other value gets the generic one. A missing Usertype throws here.
            if (SharedPrefs.getString("Usertype", null).equals("Administrator")) {
                mGridAdapter = new GridViewAdapterSearchTran(this, R.layout.grid_item_layout_search_txn, mGridData);

                Animation animation = AnimationUtils.loadAnimation(SearchTransaction.this, R.anim.fade_out);

                // Rows fade in with a delay fraction of 0.2 between columns and 0.2 between rows
                // of the grid.
                GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);

                mGridView.setLayoutAnimation(controller);

                // The adapter is attached before parsing, so it already wraps the list that
                // parseResult will fill.
                mGridView.setAdapter(mGridAdapter);


            } else {
                mGridAdapter2 = new GridViewAdapter11(this, R.layout.grid_item_layout2, mGridData);
                Animation animation = AnimationUtils.loadAnimation(SearchTransaction.this, R.anim.fade_out);

                GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);

                mGridView.setLayoutAnimation(controller);
                mGridView.setAdapter(mGridAdapter2);

            }

            new WebService(this, FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    // If another search started before this reply came back, mGridData now points
                    // to a newer list. This stale reply is then ignored entirely, including the
                    // progress bar update.
                    if (gridData != mGridData)
                        return;
                    Integer success = 0;
                    // parseResult adds rows to mGridData as a side effect. It reports found only
                    // when at least one Recharge element was present and every element parsed
                    // without an exception.
                    if (parseResult(responseData).equals("found")) {
                        success = 0;

                    } else
                        success = 1;
                    if (success == 0) {
                        // The same Usertype test as in getsearch selects which adapter receives
                        // the filled list.
                        if (SharedPrefs.getString("Usertype", null).equals("Administrator"))
                            mGridAdapter.setGridData(mGridData);
                        else
                            mGridAdapter2.setGridData(mGridData);

                    } else if (success == 1) {
                        Toast.makeText(SearchTransaction.this,"No data found",Toast.LENGTH_SHORT).show();
                    }
                    mProgressBar.setVisibility(View.GONE);

                }

                @Override
                public void onError() {
                    Toast.makeText(SearchTransaction.this,"Server Error!",Toast.LENGTH_SHORT).show();
                    mProgressBar.setVisibility(View.GONE);
                }
            }).execute();
        } catch (final Exception ex) {
            // Covers failures in URL building and adapter setup; nothing is shown to the user.
            ex.printStackTrace();


        }
    }


    /**
     * Returns found or notfound. It walks every Recharge element, copies its child values into a
     * GridItem2 and appends it to mGridData. A parse error or a missing required tag ends the walk
     * with notfound, and both catches map failures to that same result.
     */
    private String parseResult(String result) {
        try {
            System.out.println(result);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();

            String servicetype;
            String amount;
            String rechargeid;
            String opname;
            String number;
            String image;
            String cost;
            String balance;
            String status;
            String commamt;
            String rechargedate;
            String operatorid;
            String dispute;
            String api = "";

            try {
                // result.getBytes() uses the platform default charset. A null result throws here
                // and is caught below as notfound.
                Document doc = db.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                doc.getDocumentElement().normalize();

                // getElementsByTagName searches the whole tree, so Recharge elements at any depth
                // count.
                NodeList listOfPersons = doc.getElementsByTagName("Recharge");

                if (listOfPersons.getLength() > 0) {
                    for (int s = 0; s < listOfPersons.getLength(); s++) {
                        Node firstPersonNode = listOfPersons.item(s);
                        if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element firstPersonElement = (Element) firstPersonNode;
                            GridItem2 item = new GridItem2();
                            image = getValue("Logo",firstPersonElement);
                            servicetype = getValue("Service",firstPersonElement);
                            rechargeid = getValue("Id",firstPersonElement);
                            opname = getValue("Operator",firstPersonElement);
                            number = getValue("Number",firstPersonElement);
                            cost = getValue("Cost",firstPersonElement);
                            amount = getValue("Amount",firstPersonElement);
                            balance = getValue("ClosingBal",firstPersonElement);
                            status  = getValue("Status",firstPersonElement);
                            commamt = getValue("CommAmt",firstPersonElement);
                            getValue("User",firstPersonElement);
                            rechargedate  = getValue("Date",firstPersonElement);
                            operatorid = getValue("OperatorRef",firstPersonElement);
                            dispute = getValue("Dispute",firstPersonElement);
                            // API is the only optional field: if its tag is missing, getValue
                            // throws and the item gets an empty API instead of aborting the parse.
                            try{
                                api = getValue("API",firstPersonElement);
                            }catch (Exception ex){
                                api = "";
                            }

                            item.setServicetype(servicetype);
                            item.setDispute(dispute);
                            item.setImage(image);
                            item.setRechargeid(rechargeid);
                            item.setOpname(opname);
                            item.setNumber(number);
                            item.setCost(cost);
                            item.setCommamt(commamt);
                            item.setAmount(amount);
                            item.setBalance(balance);
                            item.setStatus(status);
                            item.setRechargedate(rechargedate);
                            item.setOperatorid(operatorid);
                            item.setAPI(api);
                            mGridData.add(item);
                        }
                    }

                } else {
                    return "notfound";
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                return "notfound";
            }


        } catch (final Exception ex) {
            ex.printStackTrace();
            return "notfound";
        }

        return "found";
    }

    /**
     * Returns the text of the first child of the first descendant named tag, or an empty string
     * when that element has no children. If no such element exists, item(0) is null and a
     * NullPointerException reaches the caller. For <Amount>50</Amount> it returns 50; for
     * <Amount/> it returns an empty string.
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

    /**
     * Returns true without inflating any menu resource, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
