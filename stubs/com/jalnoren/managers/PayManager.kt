package com.jalnoren.managers

import com.jalnoren.plugins.pao.PayPao

/**
 * Stand-in for the billing service's pay page (its store can't be had here): the order is
 * recorded in PayPao.calls and nothing gets paid.
 */
object PayManager {
    fun pay(productId: String, money: String?) {
        PayPao.calls.add("PayManager.pay $productId $money")
    }
}
