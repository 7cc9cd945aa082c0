package com.dranonor.pay_module.entity

/**
 * One member privilege shown on the pay page, with four pictures.
 */
class PrivilegeDisplayEntity(val title: String, val description: String, val images: List<Int>)
