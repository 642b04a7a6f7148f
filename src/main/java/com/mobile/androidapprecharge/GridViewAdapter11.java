package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * A user's view of the recharges that SearchTransaction found
 */
public class GridViewAdapter11 extends GridViewAdapter<GridItem2> {
    public GridViewAdapter11(Context mContext, int layoutResourceId, ArrayList<GridItem2> mGridData) {
        super(mContext, layoutResourceId, mGridData);
    }

    @Override
    void bind(View row, GridItem2 item) {
        setText(row, R.id.txtOperator, item.opname);
        setText(row, R.id.txtNumber, "Number: " + item.number);
        setText(row, R.id.txtAmount, "Amount: " + item.amount);
        setText(row, R.id.txtStatus, "Status: " + item.status);
        setText(row, R.id.txtDate, item.rechargedate);
        setText(row, R.id.txtId, "Id: " + item.rechargeid);
    }
}
