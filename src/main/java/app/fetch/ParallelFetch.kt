package app.fetch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ParallelFetch(
    private val urls: List<String>,
    private val owner: FetchOwner,
    private val successBlock: (Any?) -> Unit
) {
    // Fetches every URL concurrently and waits until all of them have finished
    suspend fun invoke(scope: CoroutineScope) {
        // Every URL shares one successBlock, which may run concurrently.
        val jobs = urls.map { url ->
            scope.async { owner.fetchUrl(url, successBlock) }
        }
        // Fails as soon as any fetch fails. An empty list returns immediately.
        jobs.awaitAll()
    }
}
