package com.dranonor.mine_module.adapter.entity

/**
 * The mine page's ad card row; the card itself is static.
 */
class AdEntity(val adUrl: String)
