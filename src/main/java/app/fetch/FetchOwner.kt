package app.fetch

/**
 * Fetches one URL for ParallelFetch and hands each result to successBlock.
 */
interface FetchOwner {
    suspend fun fetchUrl(url: String, successBlock: (Any?) -> Unit)
}
