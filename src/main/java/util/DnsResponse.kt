package util

import java.net.InetSocketAddress
import java.net.SocketAddress

/**
 * True when [response] (its first [length] bytes) answers [query]: it came from [proxyAddr], holds
 * a full 12-byte DNS header, carries the query's transaction id with the QR (response) bit set,
 * and repeats the query's question count and first question.
 */
fun isValidDnsResponse(
    query: ByteArray,
    response: ByteArray,
    length: Int,
    from: SocketAddress?,
    proxyAddr: InetSocketAddress,
): Boolean {
    if (from != proxyAddr || length < 12 || query.size < 12 || length > response.size) return false
    if (response[0] != query[0] || response[1] != query[1]) return false
    if (response[2].toInt() and 0x80 == 0) return false
    if (response[4] != query[4] || response[5] != query[5]) return false
    if (query[4].toInt() == 0 && query[5].toInt() == 0) return true
    // The first question is its name (labels up to a zero byte) plus 4 bytes of type and class.
    var end = 12
    while (end < query.size && query[end].toInt() != 0) end += (query[end].toInt() and 0xFF) + 1
    end += 5
    return end <= query.size && end <= length && (12 until end).all { response[it] == query[it] }
}
