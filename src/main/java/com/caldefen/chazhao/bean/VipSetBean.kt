/*
 * The open-time answer nests its settings one level down, which is why there are two types.
 */
package com.caldefen.chazhao.bean

/**
 * App settings. The answer of api/open_time is parsed as DataBeanX.
 */
class VipSetBean {
    class DataBeanX {
        val data: DataBean? = null
    }

    class DataBean {
        /** Seconds the splash screen stays. */
        var open_time = 0
    }
}
