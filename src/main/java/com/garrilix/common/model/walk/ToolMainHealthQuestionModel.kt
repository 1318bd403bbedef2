/*
 * Maps the JSON response for a single quiz question onto Kotlin data classes via Gson. The code
 * and msg fields sit beside a Result that holds one Question plus the question_num and len counts.
 * Every constructor parameter has a default, so the generated no-argument constructor lets JSON
 * keys that are absent keep empty or zero values.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName

data class ToolMainHealthQuestionModel(
        @SerializedName("code")
        var code: Int = 0,
        @SerializedName("msg")
        var msg: String = "",
        @SerializedName("result")
        var result: Result = Result()
) {

    data class Result(
            @SerializedName("question")
            var question: Question = Question(),
            @SerializedName("question_num")
            var questionNum: Int = 0,
            @SerializedName("len")
            var len: Int = 0
    ) {

        /**
         * The property names follow their SerializedName keys as spelled, so rightAnser reads
         * right_anser. The create_at and update_at timestamps are read as Int, not Long.
         */
        data class Question(
                @SerializedName("app_id")
                var appId: Int = 0,
                @SerializedName("choice")
                var choice: List<String> = listOf(),
                @SerializedName("classification_id")
                var classificationId: Int = 0,
                @SerializedName("create_at")
                var createAt: Int = 0,
                @SerializedName("id")
                var id: Int = 0,
                @SerializedName("question")
                var question: String = "",
                @SerializedName("question_analysis")
                var questionAnalysis: String = "",
                @SerializedName("right_anser")
                var rightAnser: String = "",
                @SerializedName("update_at")
                var updateAt: Int = 0
        )
    }
}
