/*
 * Holds one chapter's numeric and text fields plus its list of sections, with value-based
 * equality.
 */
package com.a10155.study.paymentcomponent.bean

data class Chapter(
    var occ_id:Int,
    var occ_name:String,
    var occ_order:Int,
    var occ_oc_id:Int,
    var occ_supplement:String,
    var occ_detail:String,
    var occ_num:Int,
    var occ_createtime:Int,
    var sections : List<Section>
)
