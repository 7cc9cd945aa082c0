package com.dranonor.pay_module.entity

/**
 * An order made for H5 payment: the pay page (an HTML form for Alipay, a URL for WeChat) and the
 * order number its status is asked by.
 */
class H5GoodsOrderInfo {
    var response: String = ""
    var outTradeNo: String = ""
}
