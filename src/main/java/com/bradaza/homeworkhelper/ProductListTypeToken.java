/*
 * Captures List<Product> as a Gson type, so the recharge screen's product JSON array can be
 * deserialized despite type erasure.
 */
package com.bradaza.homeworkhelper;

import com.google.gson.reflect.TypeToken;
import com.bradaza.homeworkhelper.entity.Product;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<Product>> {
    final RechargeListActivity activity;

    ProductListTypeToken(RechargeListActivity rechargeListActivity) {
        activity = rechargeListActivity;
    }
}
