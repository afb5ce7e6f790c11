/*
 * Only the nested ListBean carries data: one video with its image link, title, length and size,
 * all defaulting when their key is missing.
 */
package com.caldefen.chazhao.bean

/**
 * A video list; Home3RecordAdapter shows one ListBean per row.
 */
class VideoListResponse {
    class DataBean {
        class ListBean {
            var image_long_link: String? = null
            var title: String? = null
            /** Length in seconds. */
            var time = 0L
            /** Size in megabytes. */
            var size: String? = null
        }
    }
}
