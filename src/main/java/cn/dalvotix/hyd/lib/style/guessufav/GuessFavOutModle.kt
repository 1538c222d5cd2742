package cn.dalvotix.hyd.lib.style.guessufav

import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
* @Description: 你喜欢的实体类（包外）
*/
open class GuessFavOutModle(val productrecommend:List<List<GuessUFavModle>>? = null) :KeepAttr{

}
