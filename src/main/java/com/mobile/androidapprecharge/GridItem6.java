package com.mobile.androidapprecharge;

/**
 * One payment request listed by SecondFragment; GridViewAdapter6 reads its fields
 */
public class GridItem6 {
    String balancetype, id, amount, remarks, status, bank, mode, date;

    public void setBalancetype(String balancetype) {
        this.balancetype = balancetype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
