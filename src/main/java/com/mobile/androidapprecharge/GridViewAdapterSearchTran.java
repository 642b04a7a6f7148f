package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * An Administrator's view of the recharges that SearchTransaction found: also cost, commission, closing balance, operator reference and API
 */
public class GridViewAdapterSearchTran extends GridViewAdapter11 {
    public GridViewAdapterSearchTran(Context mContext, int layoutResourceId, ArrayList<GridItem2> mGridData) {
        super(mContext, layoutResourceId, mGridData);
    }

    @Override
    void bind(View row, GridItem2 item) {
        super.bind(row, item);
        setText(row, R.id.txtCost, "Cost: " + item.cost);
        setText(row, R.id.txtCommAmt, "Commission: " + item.commamt);
        setText(row, R.id.txtBalance, "Closing Balance: " + item.balance);
        setText(row, R.id.txtOperatorRef, "Operator Ref: " + item.operatorid);
        setText(row, R.id.txtApi, "API: " + item.api);
    }
}
