/*
 * NewsBean has no fields of its own; each nested DataBean is one news item with its image, title,
 * text, read count, time and link.
 */
package com.caldefen.chazhao.bean

/**
 * A news list; HomeNewsBenAdapter shows one DataBean per row.
 */
class NewsBean {
    class DataBean {
        lateinit var image: String
        lateinit var title: String
        lateinit var content: String
        /** Read count. */
        var read = 0
        lateinit var create_time: String
        lateinit var url: String
    }
}
