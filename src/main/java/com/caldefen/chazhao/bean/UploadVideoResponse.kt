/*
 * Gson holder that keeps only status; Gson ignores the answer's other keys.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/emergency/add and api/emergency/update; status 1 means saved.
 */
class UploadVideoResponse {
    var status = 0
}
