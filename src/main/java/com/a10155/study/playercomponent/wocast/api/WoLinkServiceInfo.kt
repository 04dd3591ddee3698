/*
 * Data class for a cast device's name, alias, IP, types and online, connection and favorite flags.
 */
package com.a10155.study.playercomponent.wocast.api

data class WoLinkServiceInfo(
    var name: String,
    var alias: String,
    var ip: String,
    var types: String,
    var uid: String,
    var isOnline: Boolean,
    var isConnect: Boolean,
    var isFavorite: Boolean
)
