package com.dranonor.common.model.Event

/**
 * Posted on EventBus whenever the logged-in user's info changes (login, logout, member update),
 * so open screens refresh.
 */
class RefreshUserinfo
