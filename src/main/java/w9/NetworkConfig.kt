package w9

/**
 * The network scope the presenters run their requests in (`NetworkConfig.let { post(...) }`).
 * It carries no settings of its own: the base URL and public parameters live in api.ApiConfig
 * and d0.PublicParameters.
 */
object NetworkConfig
