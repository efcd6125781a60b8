/*
 * Checks that LocalUtil.processData sorts a flat list of areas, linked by parent id, into
 * provinces, each province's cities and each city's counties, and that a list without any province
 * throws.
 */
package com.draradex.wrapper

import org.junit.Assert.assertEquals
import org.junit.Test

class LocalUtilTest {
    @Test
    fun listsLineUpByPositionWithPlaceholdersForMissingLevels() {
        val d111 = AreaData(111, "东城区", 11)
        val d112 = AreaData(112, "西城区", 11)
        val c11 = AreaData(11, "北京市", 1)
        val c12 = AreaData(12, "天津市", 1)
        val p1 = AreaData(1, "华北", 0)
        val p2 = AreaData(2, "台湾省", 0)
        val util = LocalUtil()
        util.processData(arrayListOf(d111, c11, p2, d112, p1, c12))
        assertEquals(listOf(p2, p1), util.provinces)
        // Provinces keep input order, p2 before p1; p2 has no city and c12 no county, so each gets
        // a placeholder with the parent's id, an empty name and -1.
        assertEquals(listOf(listOf(AreaData(2, "", -1)), listOf(c11, c12)), util.citys)
        assertEquals(listOf(listOf(listOf(AreaData(2, "", -1))),
            listOf(listOf(d111, d112), listOf(AreaData(12, "", -1)))), util.countys)
    }

    @Test(expected = NoSuchElementException::class)
    fun dataWithoutProvincesThrows() {
        LocalUtil().processData(arrayListOf(AreaData(11, "北京市", 1)))
    }
}
