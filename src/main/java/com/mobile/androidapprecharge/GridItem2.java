package com.mobile.androidapprecharge;

/**
 * One recharge found by SearchTransaction; the adapters read its fields, and the logo's URL (image) is carried, not loaded
 */
public class GridItem2 {
    String servicetype, dispute, image, rechargeid, opname, number, cost, commamt, amount, balance, status, rechargedate, operatorid, api;

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setDispute(String dispute) {
        this.dispute = dispute;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRechargeid(String rechargeid) {
        this.rechargeid = rechargeid;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCommamt(String commamt) {
        this.commamt = commamt;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRechargedate(String rechargedate) {
        this.rechargedate = rechargedate;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public void setAPI(String api) {
        this.api = api;
    }
}
