// Stand-in for Google Play in-app billing (the store can't be had here): nothing is ever paid for.
package com.android.vending.billing;

public class Billing {

    public boolean purchase(String sku) {
        return false;
    }
}
