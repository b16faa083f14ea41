package cache

/** Keeps the store's products between two queries. */
interface ProductsCache
