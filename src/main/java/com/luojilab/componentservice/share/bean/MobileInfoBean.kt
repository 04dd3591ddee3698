/*
 * Holds a phone number's carrier code and location details, read and written through getter and
 * setter pairs. Getters return nullable strings but setters take only non-null ones, so a string
 * field cannot be set back to null once it has a value.
 */
package com.luojilab.componentservice.share.bean

class MobileInfoBean {

    /**
     * Defaults to 0, the same value as CODE_CUCC, so an instance whose code was never set reads as
     * that carrier.
     */
    private var op_code: Int = 0   //   用户当前的运营商 0 中国联通  1中国电信 2中国移动
    private var province: String? = null   //用户当前的归属地信息
    private var city: String? = null
    private var company: String? = null
    private var zip: String? = null
    private var areacode: String? = null
    private var administrative_code: String? = null

    fun getOp_code(): Int {
        return op_code
    }

    fun setOp_code(op_code: Int) {
        this.op_code = op_code
    }

    fun getProvince(): String? {
        return province
    }

    fun setProvince(province: String) {
        this.province = province
    }

    fun getCity(): String? {
        return city
    }

    fun setCity(city: String) {
        this.city = city
    }

    fun getCompany(): String? {
        return company
    }

    fun setCompany(company: String) {
        this.company = company
    }

    fun getZip(): String? {
        return zip
    }

    fun setZip(zip: String) {
        this.zip = zip
    }

    fun getAreacode(): String? {
        return areacode
    }

    fun setAreacode(areacode: String) {
        this.areacode = areacode
    }

    fun getAdministrative_code(): String? {
        return administrative_code
    }

    fun setAdministrative_code(administrative_code: String) {
        this.administrative_code = administrative_code
    }


    /**
     * These constants use the same 0 to 2 range that op_code holds.
     */
    companion object {

        val CODE_CUCC = 0
        val CODE_CTCC = 1
        val CODE_CMCC = 2
    }
}
