/*
 * Models a JSON response that Gson maps through the @SerializedName keys: a top-level code and
 * msg, plus a result object holding st_list. Each st_list entry pairs add_time, id and uid with a
 * vedio_id and a nested vedio_data record, which carries a song object and a videos list. Every
 * property has a default, so each class can be built with no arguments, and a key absent from the
 * JSON keeps its default value.
 */
package com.garrilix.common.model.callshow

import com.google.gson.annotations.SerializedName

data class CollectVideoTypeListBean(

    @SerializedName("code")
    var code :Int =0,
    @SerializedName("msg")

    var msg :String ="",
    @SerializedName("result")
    var result : Result = Result()
){
    /**
     * When the response has no st_list key, stList stays an empty list rather than null, so
     * callers can iterate it directly.
     */
    data class Result(
        @SerializedName("st_list")
        var stList : List<St> = emptyList()
    ){
        /**
         * addTime, id and uid are Int, so a JSON number beyond the 32-bit range fails to parse.
         * vedioId is a String kept alongside vedioData.id.
         */
        data class St(
            @SerializedName("add_time")
            var addTime:Int =0,
            @SerializedName("id")
            var id :Int=0,
            @SerializedName("uid")
            var uid :Int =0,
            @SerializedName("vedio_data")
            var vedioData : VedioData =VedioData(),
            @SerializedName("vedio_id")
            var vedioId :String ="",
        ){
            /**
             * Every scalar here is a String, including duration, price, size, width and height. A
             * reader needing numbers must parse them, and an empty string is what remains when a
             * key is missing.
             */
            data class VedioData(
                @SerializedName("charge")
                var charge:String ="",
                @SerializedName("duration")
                var duration :String ="",
                @SerializedName("height")
                var height :String ="",
                @SerializedName("id")
                var id :String ="",
                @SerializedName("is_store")
                var isStore:String ="",
                @SerializedName("labels")
                var labels : List<String> = emptyList(),
                @SerializedName("nm")
                var nm :String ="",
                @SerializedName("price")
                var price :String ="",
                @SerializedName("pvurl")
                var pvurl :String ="",
                @SerializedName("seton")
                var seton :String ="",
                @SerializedName("size")
                var size :String ="",
                @SerializedName("song")
                var song : Song = Song(),
                @SerializedName("store_num")
                var storeNum :String ="",
                @SerializedName("tp")
                var tp :String ="",
                @SerializedName("url")
                var url :String ="",
                @SerializedName("videos")
                var videos : List<Video> = emptyList(),
                @SerializedName("width")
                var width :String ="",
            ){
                /**
                 * When song is absent, the default Song() gives empty name and singer.
                 */
                data class Song(
                    @SerializedName("name")
                    var name :String ="",
                    @SerializedName("singer")
                    var singer :String ="",

                )
                /**
                 * Each Video repeats the size, url and dimension keys of the enclosing record,
                 * again as strings.
                 */
                data class Video(
                    @SerializedName("height")
                    var height:String ="",
                    @SerializedName("size")
                    var size :String = "",
                    @SerializedName("url")
                    var url : String = "",
                    @SerializedName("width")
                    var width :String ="",
                )

            }
        }



        }


    }
