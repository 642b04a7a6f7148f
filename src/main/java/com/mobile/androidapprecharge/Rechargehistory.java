package com.mobile.androidapprecharge;

/**
 * Only its class name is used, as SecondFragment's TAG
 */
public class Rechargehistory {
}
