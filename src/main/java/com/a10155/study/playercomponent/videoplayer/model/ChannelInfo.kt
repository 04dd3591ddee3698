package com.a10155.study.playercomponent.videoplayer.model

///频道数据
data class ChannelInfo(
    var cl_id:Int,//频道ID
    var cl_label_type:Int,//课程类型 1:职业证书 2：课本课程 3：考研
    var cl_label_name:String,//课程标签名称
    var cl_label_order:Int,//课程标签序号
    var cl_label_parent:Int,//父标签 无0
    var cl_status:Int,// 有效 1 无效0
    var cl_img:String,//课程图片路径
    var cl_pay_type:Int,//是否收费 0:免费 1：收费
    var cl_price:Float,//课程价格
    var cl_product_cu:Int,//苹果支付商品ID
    var cl_product_ct:Int,//安卓支付商品ID
    var cl_product_un:Int,//商城支付商品ID
    var cl_buy_num:Int//课程购买数量
)
