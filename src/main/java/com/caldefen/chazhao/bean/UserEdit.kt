/*
 * Gson holder that keeps only status; other keys in the answer are ignored.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/user/edit and api/user/logout; status 1 means done.
 */
class UserEdit {
    var status = 0
}
