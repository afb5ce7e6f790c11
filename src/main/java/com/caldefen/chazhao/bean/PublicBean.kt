package com.caldefen.chazhao.bean

/**
 * A row of a fixed list: id is a drawable resource, content the label and remark a code or a
 * second line, e.g. the brand code sent to api/mobile/type.
 */
class PublicBean(var id: Int, var content: String, var remark: String = "")
