package cn.dalvotix.hyd.web

/** The user, shop and delivery address handed to a page after its login (as JSON). */
class SelectedAddressModel {
    var access_token: String? = null
    var uid: String? = null
    var pickself: Int = 0
    var shopId: String? = null
    var sellerid: String? = null
    var deliveryaddress: String? = null
    var cityid: String? = null
    var lat: String? = null
    var lng: String? = null
}
