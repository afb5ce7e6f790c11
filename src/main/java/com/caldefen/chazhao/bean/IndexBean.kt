/*
 * Gson holder for the contact list; data is lateinit, so an answer without it throws when the list
 * is read.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/emergency/index: the account's emergency contacts.
 */
class IndexBean {
    lateinit var data: List<DataBean>

    /** One contact; also passed to AddActivity as JSON to edit it. */
    class DataBean {
        var id = 0
        lateinit var name: String
        lateinit var phone: String
        lateinit var note: String
    }
}
