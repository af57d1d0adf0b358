package de.obvolor.data.source.basicMeasurement.dto

/** The measurement's answer: `{"response": {"message": "success"}}`. */
data class LogResponseData(val response: Response) {
    /**
     * The message is nullable, so a reply without it still parses; only the wrapping "response"
     * object is typed as required.
     */
    data class Response(val message: String?)
}
