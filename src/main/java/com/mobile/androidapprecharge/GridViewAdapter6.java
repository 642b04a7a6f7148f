package com.mobile.androidapprecharge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * The payment requests that SecondFragment lists
 */
public class GridViewAdapter6 extends GridViewAdapter<GridItem6> {
    public GridViewAdapter6(Context mContext, int layoutResourceId, ArrayList<GridItem6> mGridData, Activity activity) {
        super(mContext, layoutResourceId, mGridData);
    }

    @Override
    void bind(View row, GridItem6 item) {
        setText(row, R.id.txtBank, item.bank);
        setText(row, R.id.txtAmount, "Amount: " + item.amount);
        setText(row, R.id.txtMode, "Mode: " + item.mode);
        setText(row, R.id.txtStatus, "Status: " + item.status);
        setText(row, R.id.txtDate, item.date);
        setText(row, R.id.txtRemarks, item.remarks);
        setText(row, R.id.txtId, "Id: " + item.id);
        setText(row, R.id.txtBalanceType, item.balancetype);
    }
}
