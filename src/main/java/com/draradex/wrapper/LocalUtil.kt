/*
 * Turns a flat area list, linked by parent id, into three index-aligned lists for a cascading
 * picker. citys[i] holds the cities of provinces[i], and countys[i][j] holds the counties of
 * citys[i][j]. Where an area has no children, a one-element placeholder list is inserted so the
 * indices still line up. processData must run before the lists are read, because they are
 * lateinit.
 */
package com.draradex.wrapper

class LocalUtil {

    lateinit var provinces: ArrayList<AreaData>
    lateinit var citys: ArrayList<ArrayList<AreaData>>
    lateinit var countys: ArrayList<ArrayList<ArrayList<AreaData>>>
    var indexs = arrayOf(0, 0, 0)

    fun processData(data: ArrayList<AreaData>) {
        // Group areas by their parent id; provinces have parent id 0
        val areaMap = mutableMapOf<Int, ArrayList<AreaData>>()

        // Builds a map from each pid to its children, keeping the input order within each group.
        data.forEach {
            val pId = it.pid
            if (areaMap.containsKey(pId)) {
                val areaList = areaMap.getValue(pId)
                areaList.add(it)
                areaMap[pId] = areaList
            } else {
                val areaList = ArrayList<AreaData>()
                areaList.add(it)
                areaMap[pId] = areaList
            }
        }


        // getValue throws NoSuchElementException if no area has pid 0.
        provinces = areaMap.getValue(0)

        citys = ArrayList()
        countys = ArrayList()
        // Example: province 1 has cities 11 and 12, and only 11 has counties; then countys[0] is
        // [counties of 11, placeholder for 12].
        provinces.forEach {
            val key = it.id
            if (areaMap.containsKey(key)) {
                val cityList = areaMap.getValue(key)
                citys.add(cityList)

                val countyList = ArrayList<ArrayList<AreaData>>()

                cityList.forEach {

                    val ckey = it.id
                    if (areaMap.containsKey(ckey)) {
                        val list = areaMap.getValue(ckey)
                        countyList.add(list)
                    }else{
                        val list = ArrayList<AreaData>()
                        // The placeholder carries the city's id, an empty string and -1, and keeps
                        // countys[i] the same size as citys[i].
                        list.add(AreaData(ckey, "", -1))
                        countyList.add(list)
                    }
                }

                countys.add(countyList)
            } else {
                // A province with no cities gets one placeholder city and one placeholder county
                // list, so all three lists keep the same length.
                val defList = ArrayList<AreaData>()
                defList.add(AreaData(key, "", -1))
                citys.add(defList)

                val cList = ArrayList<ArrayList<AreaData>>()
                val dList = ArrayList<AreaData>()
                dList.add(AreaData(key, "", -1))
                cList.add(dList)
                countys.add(cList)
            }
        }
    }
}
