package com.a10155.study.playercomponent.videoplayer.model

///大章节
data class Chapter(
    var occ_id:Int,//分类id
    var occ_name:String,//分类名称
    var occ_order:Int,//学习顺序，正整数，0为不参与学习，1为直接学习
    var occ_oc_id:Int,//上考点分类编号，正整数，0为没有上考点分类
    var occ_supplement:String,//补充，默认N，X为不参与考点查询与考试，次选补充补充分类
    var occ_detail:String,//详细描述
    var occ_num:Int,//分类考试题数，考试模式配置使用
    var occ_createtime:Int,//创建时间
    var sections:List<Section>//小节

)
