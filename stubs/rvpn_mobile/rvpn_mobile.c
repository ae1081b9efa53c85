/*
 * rvpn_mobile.c - stand-in for the native tunnel core "rvpn_mobile" (librvpn_mobile.so).
 *
 * In the real product this library talks to the VPN server. This stand-in talks to NO server:
 * it keeps the tunnel state locally, so that com.dorronex.client.core.RustVPNCore can load it
 * and run its whole create/start/stop cycle.
 *  - rvpnTunCreate checks the config JSON and derives a "server identity" for the main server
 *    and each extra server from the host part of its address: FNV-1a 64-bit of the lower-cased
 *    host, printed as 16 uppercase hex characters. A pinned serverFingerprint that differs gives
 *    -20 and lastError "IDENTITY_MISMATCH expected=<pinned> actual=<computed>".
 *  - rvpnTunStart simulates a ~50 ms handshake on a thread, then assigns 10.8.0.(2 + hash % 250)
 *    and reports CONNECTED; it also serves a DNS proxy on 127.0.0.1:<ephemeral port>.
 *  - Packets written to the tunnel are looped back: queued, then handed out by ReadPacket.
 *  - Country bypass: the IPv4 networks of the given countries come from Debian's GeoIP country
 *    database (package geoip-database, read through libGeoIP); their domains are their own TLDs.
 * State codes (rvpnTunGetState = Java enum ordinals): 0 NOT_INITIALIZED, 1 INIT, 2 CONNECTING,
 * 3 IP_ASSIGNED (never reported here), 4 CONNECTED, 5 ERROR (never reported here).
 * All natives are static methods of com.dorronex.client.core.RustVPNCore.
 * Locking: g_lock guards all globals; worker threads never hold it while sleeping or blocking.
 */
#include <jni.h>
#include <GeoIP.h>
#include <arpa/inet.h>
#include <ctype.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

enum { ST_NOT_INITIALIZED = 0, ST_INIT = 1, ST_CONNECTING = 2, ST_CONNECTED = 4 };
#define DEFAULT_MTU  1420
#define QUEUE_CAP    256        /* packets held by the loop-back queue */
#define MAX_PACKET   65535
#define HANDSHAKE_MS 50
#define DNS_MAX_A    8          /* A records per DNS answer */
#define MAX_SERVERS  33         /* main server + up to 32 extra servers */
#define MAX_COUNTRIES 256       /* country codes per bypass lookup */

struct server { char name[256]; char id[17]; uint64_t hash; };  /* main is named "default" */
struct config { int mtu, n_servers; struct server servers[MAX_SERVERS]; };  /* [0] = main */
struct run {                    /* one started tunnel: its worker thread and DNS socket */
    int stop, fd;               /* stop is set under g_lock by tun_stop */
    pthread_t thread;
};

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_cond = PTHREAD_COND_INITIALIZER;
static struct config *g_cfg;    /* non-NULL once a tunnel is created */
static struct run *g_run;       /* non-NULL while started */
static int g_state = ST_NOT_INITIALIZED;
static int g_mtu;               /* config MTU once created, else 0 */
static int g_port;              /* DNS proxy port while started, else 0 */
static char g_ip[16];           /* assigned address, "" before assignment */
static char g_err[1024];        /* last error, "" = none */
static struct { unsigned char *data; int len; } g_queue[QUEUE_CAP];
static int g_q_head, g_q_count;

/* ---- helpers ---------------------------------------------------------------------------- */

/* Records the last error and returns code. Caller must NOT hold g_lock. */
static int fail(int code, const char *fmt, ...)
{
    va_list ap;
    pthread_mutex_lock(&g_lock);
    va_start(ap, fmt);
    vsnprintf(g_err, sizeof g_err, fmt, ap);
    va_end(ap);
    pthread_mutex_unlock(&g_lock);
    return code;
}

static void clear_error(void)
{
    pthread_mutex_lock(&g_lock);
    g_err[0] = '\0';
    pthread_mutex_unlock(&g_lock);
}

static uint64_t fnv1a64(const char *s)
{
    uint64_t h = 0xcbf29ce484222325ULL;
    for (; *s; s++) h = (h ^ (unsigned char)*s) * 0x100000001b3ULL;
    return h;
}

/* Sets srv->id/hash from the host part of addr, e.g. "wss://user@Host.example:443/api/v1/ws/tun"
 * -> "host.example" (scheme, userinfo, path, port and IPv6 brackets stripped, lower-cased).
 * Returns -1 when there is no host. */
static int server_identity(struct server *srv, const char *addr)
{
    char host[256];
    const char *p = strstr(addr, "://"), *c = NULL;
    size_t len, i, n, colons = 0;
    p = p ? p + 3 : addr;
    len = strcspn(p, "/?#");
    for (i = len; i > 0; i--)                       /* drop "user@" (up to the last '@') */
        if (p[i - 1] == '@') { p += i; len -= i; break; }
    if (len > 0 && p[0] == '[') {                   /* "[v6]:port" */
        const char *e = memchr(p, ']', len);
        n = e ? (size_t)(e - p - 1) : len - 1;
        p++;
    } else {
        for (i = 0; i < len; i++) if (p[i] == ':') { colons++; c = p + i; }
        n = colons == 1 ? (size_t)(c - p) : len;    /* several colons: a bare IPv6 address */
    }
    if (n == 0) return -1;
    if (n >= sizeof host) n = sizeof host - 1;
    for (i = 0; i < n; i++) host[i] = (char)tolower((unsigned char)p[i]);
    host[n] = '\0';
    srv->hash = fnv1a64(host);
    snprintf(srv->id, sizeof srv->id, "%016llX", (unsigned long long)srv->hash);
    return 0;
}

static int file_readable(const char *path)
{
    struct stat st;
    int fd = open(path, O_RDONLY), ok = fd >= 0 && fstat(fd, &st) == 0 && S_ISREG(st.st_mode);
    if (fd >= 0) close(fd);
    return ok;
}

/* ---- minimal JSON scanner (NUL-terminated modified UTF-8 from GetStringUTFChars) --------- */

static const char *json_ws(const char *p)
{
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    return p;
}

/* Decodes the string at p (at its '"') into dst (size cap; NULL = only skip). Returns the
 * position after the closing quote, or NULL when malformed; *len gets the decoded length.
 * "\/" must be handled: org.json escapes every slash. A \uXXXX unit is encoded on its own
 * (3 bytes at most, U+0000 as C0 80), i.e. modified UTF-8 like the JVM's own strings. */
static const char *json_str(const char *p, char *dst, size_t cap, size_t *len)
{
    static const char esc_in[] = "\"\\/bfnrt", esc_out[] = "\"\\/\b\f\n\r\t";
    unsigned tmp[3];                                /* bytes of one decoded character */
    size_t n = 0, k, i;
    if (*p++ != '"') return NULL;
    for (;;) {
        unsigned c = (unsigned char)*p++, cp = 0;
        k = 1;
        if (c == '"') break;
        if (c < 0x20) return NULL;                  /* end of input or raw control character */
        if (c == '\\' && *p == 'u') {
            for (i = 1; i <= 4; i++) {
                if (!isxdigit((unsigned char)p[i])) return NULL;
                cp = cp * 16 + (unsigned)(isdigit((unsigned char)p[i]) ? p[i] - '0'
                                                                      : (p[i] | 0x20) - 'a' + 10);
            }
            p += 5;
            if (cp >= 1 && cp < 0x80) tmp[0] = cp;
            else if (cp < 0x800) { tmp[0] = 0xC0 | cp >> 6; tmp[1] = 0x80 | (cp & 0x3F); k = 2; }
            else { tmp[0] = 0xE0 | cp >> 12; tmp[1] = 0x80 | ((cp >> 6) & 0x3F);
                   tmp[2] = 0x80 | (cp & 0x3F); k = 3; }
        } else if (c == '\\') {
            const char *e = *p ? strchr(esc_in, *p) : NULL;
            if (!e) return NULL;
            tmp[0] = (unsigned char)esc_out[e - esc_in];
            p++;
        } else {
            tmp[0] = c;
        }
        for (i = 0; i < k; i++, n++) if (dst && n + 1 < cap) dst[n] = (char)tmp[i];
    }
    if (dst && cap) dst[n < cap ? n : cap - 1] = '\0';
    if (len) *len = n;
    return p;
}

/* Skips one value of any type; returns the position after it, or NULL when malformed. */
static const char *json_skip(const char *p, int depth)
{
    p = json_ws(p);
    if (depth > 32) return NULL;
    if (*p == '"') return json_str(p, NULL, 0, NULL);
    if (*p == '{' || *p == '[') {
        char close = *p == '{' ? '}' : ']';
        p = json_ws(p + 1);
        if (*p == close) return p + 1;
        for (;;) {
            if (close == '}') {                     /* object member: "key" : */
                if (!(p = json_str(json_ws(p), NULL, 0, NULL))) return NULL;
                p = json_ws(p);
                if (*p++ != ':') return NULL;
            }
            if (!(p = json_skip(p, depth + 1))) return NULL;
            p = json_ws(p);
            if (*p != ',') return *p == close ? p + 1 : NULL;
            p++;
        }
    }
    if (!strncmp(p, "true", 4) || !strncmp(p, "null", 4)) return p + 4;
    if (!strncmp(p, "false", 5)) return p + 5;
    if (*p != '-' && !isdigit((unsigned char)*p)) return NULL;
    for (p++; *p && strchr("0123456789.eE+-", *p); p++) {}
    return p;
}

/* Value (after blanks) of member `key` of the already-validated object at obj, or NULL. */
static const char *json_get(const char *obj, const char *key)
{
    char name[64];
    const char *p = json_ws(obj);
    if (*p != '{') return NULL;
    for (p = json_ws(p + 1); *p == '"'; p = json_ws(json_ws(p) + 1)) {
        size_t n;
        p = json_str(p, name, sizeof name, &n);
        p = json_ws(p) + 1;                         /* the ':' */
        if (n < sizeof name && !strcmp(name, key)) return json_ws(p);
        if (!(p = json_skip(p, 1)) || *json_ws(p) != ',') return NULL;
    }
    return NULL;
}

/* Copies the string value of key into dst (""  when absent or not a string). */
static void json_get_str(const char *obj, const char *key, char *dst, size_t cap)
{
    const char *v = json_get(obj, key);
    dst[0] = '\0';
    if (v && *v == '"') json_str(v, dst, cap, NULL);
}

/* ---- config (rvpnTunCreate) ------------------------------------------------------------- */

static int parse_config(const char *json, struct config **out)
{
    char addr[4096], idpath[4096], bundle[4096], pin[256];
    const char *root = json_ws(json), *end = json_skip(root, 0), *p;
    struct server main_srv;
    struct config *c;
    long mtu;

    if (*root != '{' || !end || *json_ws(end)) return fail(-1, "invalid config JSON");
    json_get_str(root, "serverAddress", addr, sizeof addr);
    json_get_str(root, "identityKeyPath", idpath, sizeof idpath);
    json_get_str(root, "prekeyBundlePath", bundle, sizeof bundle);
    json_get_str(root, "serverFingerprint", pin, sizeof pin);
    if (!*addr) return fail(-1, "config: serverAddress missing or empty");
    if (!*idpath) return fail(-1, "config: identityKeyPath missing or empty");
    if (!*bundle) return fail(-1, "config: prekeyBundlePath missing or empty");
    if (!file_readable(idpath)) return fail(-1, "identity key not readable: %s", idpath);
    if (!file_readable(bundle)) return fail(-1, "prekey bundle not readable: %s", bundle);
    strcpy(main_srv.name, "default");
    if (server_identity(&main_srv, addr) != 0)
        return fail(-1, "server address has no host: %s", addr);
    if (*pin && strcasecmp(pin, main_srv.id) != 0)    /* pinned identity (TOFU) differs */
        return fail(-20, "IDENTITY_MISMATCH expected=%s actual=%s", pin, main_srv.id);

    if (!(c = calloc(1, sizeof *c))) return fail(-1, "out of memory");
    c->servers[0] = main_srv;
    c->n_servers = 1;
    p = json_get(root, "mtu");
    mtu = p && (*p == '-' || isdigit((unsigned char)*p)) ? strtol(p, NULL, 10) : DEFAULT_MTU;
    c->mtu = mtu > 0 && mtu <= MAX_PACKET ? (int)mtu : DEFAULT_MTU;

    /* extraServers: [{name, address, ...}]. Entries without name, address or host are skipped
     * (TunnelConfiguration.fromJson skips the first two too); their pins are not checked. */
    p = json_get(root, "extraServers");
    for (p = p && *p == '[' ? json_ws(p + 1) : ""; *p == '{'; p = json_ws(json_ws(p) + 1)) {
        struct server *x;
        if (c->n_servers == MAX_SERVERS) {
            free(c);
            return fail(-1, "config: more than %d extraServers", MAX_SERVERS - 1);
        }
        x = &c->servers[c->n_servers];
        json_get_str(p, "name", x->name, sizeof x->name);
        json_get_str(p, "address", addr, sizeof addr);
        if (*x->name && *addr && server_identity(x, addr) == 0) c->n_servers++;
        p = json_skip(p, 1);
        if (*json_ws(p) != ',') break;
    }
    *out = c;
    return 0;
}

/* Caller holds g_lock. The server called name ("default" = main), or NULL. */
static const struct server *find_server(const char *name)
{
    int i;
    for (i = 0; g_cfg && name && i < g_cfg->n_servers; i++)
        if (!strcmp(g_cfg->servers[i].name, name)) return &g_cfg->servers[i];
    return NULL;
}

/* ---- DNS proxy ---------------------------------------------------------------------------- */

static void put16(unsigned char *p, unsigned v)
{
    p[0] = (unsigned char)(v >> 8);
    p[1] = (unsigned char)v;
}

/* Builds in r (512 bytes) the reply to query q of qlen bytes: same id, QR set, question echoed.
 * A/IN -> getaddrinfo(AF_INET) records with TTL 60, or NXDOMAIN (3); other types NOTIMP (4);
 * a malformed question FORMERR (1). Returns the reply length, 0 = drop the datagram. */
static size_t dns_reply(const unsigned char *q, size_t qlen, unsigned char *r)
{
    char name[256];
    size_t pos = 12, n = 0, len;
    unsigned rcode = 4, ancount = 0, l, i;
    int bad_name = 0;

    if (qlen < 12 || (q[2] & 0x80)) return 0;          /* no header, or itself a response */
    memset(r, 0, 12);
    memcpy(r, q, 2);                                    /* transaction id */
    r[2] = 0x80 | (q[2] & 0x79);                        /* QR + the query's opcode and RD */
    r[3] = 0x80 | 1;                                    /* RA + FORMERR until proven fine */
    if (q[2] & 0x78) { r[3] = 0x80 | 4; return 12; }    /* opcode other than QUERY: NOTIMP */
    if (((q[4] << 8) | q[5]) != 1) return 12;           /* exactly one question */
    for (;;) {                                          /* QNAME: plain labels, bounds-checked */
        if (pos >= qlen) return 12;
        if ((l = q[pos++]) == 0) break;
        if ((l & 0xC0) || pos + l > qlen || n + l + 1 >= sizeof name) return 12;
        for (i = 0; i < l; i++, pos++) {
            if (q[pos] == '.' || q[pos] <= ' ' || q[pos] >= 0x7F) bad_name = 1;
            name[n++] = (char)q[pos];
        }
        name[n++] = '.';
    }
    if (pos + 4 > qlen) return 12;
    name[n ? n - 1 : 0] = '\0';                         /* drop the trailing dot */
    memcpy(r + 12, q + 12, pos + 4 - 12);               /* echo the question */
    put16(r + 4, 1);
    len = pos + 4;

    if (q[pos] == 0 && q[pos + 1] == 1 && q[pos + 2] == 0 && q[pos + 3] == 1) {  /* A, IN */
        struct addrinfo hints, *res = NULL, *ai;
        uint32_t seen[DNS_MAX_A];
        memset(&hints, 0, sizeof hints);
        hints.ai_family = AF_INET;
        hints.ai_socktype = SOCK_DGRAM;
        if (!bad_name && name[0] && getaddrinfo(name, NULL, &hints, &res) == 0) {
            for (ai = res; ai && ancount < DNS_MAX_A; ai = ai->ai_next) {
                uint32_t a = ((struct sockaddr_in *)ai->ai_addr)->sin_addr.s_addr;
                for (i = 0; i < ancount && seen[i] != a; i++) {}
                if (i < ancount) continue;              /* duplicate address */
                seen[ancount++] = a;
                put16(r + len, 0xC00C);                 /* name: pointer to the question */
                put16(r + len + 2, 1);                  /* TYPE A */
                put16(r + len + 4, 1);                  /* CLASS IN */
                put16(r + len + 6, 0);                  /* TTL = 60 (32 bits) */
                put16(r + len + 8, 60);
                put16(r + len + 10, 4);                 /* RDLENGTH */
                memcpy(r + len + 12, &a, 4);            /* already in network order */
                len += 16;
            }
            freeaddrinfo(res);
        }
        rcode = ancount ? 0 : 3;
    }
    put16(r + 6, ancount);
    r[3] = (unsigned char)(0x80 | rcode);
    return len;
}

/* The tunnel's worker thread. First the simulated handshake: it waits HANDSHAKE_MS (the
 * timed wait releases g_lock), then assigns 10.8.0.(2 + hash % 250) and reports CONNECTED.
 * Then it serves the DNS socket, polling with a 100 ms timeout so that tun_stop is noticed.
 * Queries that arrive during the handshake wait in the socket buffer. */
static void *worker_main(void *arg)
{
    struct run *run = arg;
    unsigned char q[1500], r[512];
    struct timespec until;
    int stop;

    clock_gettime(CLOCK_REALTIME, &until);
    until.tv_nsec += HANDSHAKE_MS * 1000000L;
    if (until.tv_nsec >= 1000000000L) { until.tv_sec++; until.tv_nsec -= 1000000000L; }
    pthread_mutex_lock(&g_lock);
    while (!run->stop && pthread_cond_timedwait(&g_cond, &g_lock, &until) != ETIMEDOUT) {}
    if (!run->stop && g_run == run && g_cfg) {
        snprintf(g_ip, sizeof g_ip, "10.8.0.%u", (unsigned)(2 + g_cfg->servers[0].hash % 250));
        g_state = ST_CONNECTED;
    }
    stop = run->stop;
    pthread_mutex_unlock(&g_lock);

    while (!stop) {
        struct pollfd pfd = { run->fd, POLLIN, 0 };
        struct sockaddr_storage from;
        socklen_t flen = sizeof from;
        ssize_t got;
        size_t rlen;
        if (poll(&pfd, 1, 100) > 0
            && (got = recvfrom(run->fd, q, sizeof q, 0, (struct sockaddr *)&from, &flen)) > 0
            && (rlen = dns_reply(q, (size_t)got, r)) > 0)
            sendto(run->fd, r, rlen, 0, (struct sockaddr *)&from, flen);
        pthread_mutex_lock(&g_lock);
        stop = run->stop;
        pthread_mutex_unlock(&g_lock);
    }
    return NULL;
}

/* ---- tunnel lifecycle -------------------------------------------------------------------- */

static void tun_stop(void)
{
    struct run *run;
    pthread_mutex_lock(&g_lock);
    if ((run = g_run) != NULL) { run->stop = 1; pthread_cond_broadcast(&g_cond); }
    g_run = NULL;
    g_port = 0;
    g_ip[0] = '\0';
    g_state = g_cfg ? ST_INIT : ST_NOT_INITIALIZED;
    for (; g_q_count > 0; g_q_count--, g_q_head = (g_q_head + 1) % QUEUE_CAP)
        free(g_queue[g_q_head].data);
    pthread_mutex_unlock(&g_lock);
    if (run) {                                          /* join without holding g_lock */
        pthread_join(run->thread, NULL);
        close(run->fd);
        free(run);
    }
}

static void tun_destroy(void)
{
    tun_stop();
    pthread_mutex_lock(&g_lock);
    free(g_cfg);
    g_cfg = NULL;
    g_mtu = 0;
    g_state = ST_NOT_INITIALIZED;
    pthread_mutex_unlock(&g_lock);
}

/* Opens the DNS socket (127.0.0.1, port 0 as the config's dnsBindAddr asks), starts the
 * worker thread and moves to CONNECTING. Socket calls here do not block, so g_lock is held. */
static int tun_start(void)
{
    struct sockaddr_in sa;
    socklen_t salen = sizeof sa;
    struct run *run = NULL;
    const char *err = NULL;
    int fd = -1;

    pthread_mutex_lock(&g_lock);
    if (g_run) goto out;                                /* already started */
    if (!g_cfg) { err = "no tunnel created (call rvpnTunCreate first)"; goto out; }
    memset(&sa, 0, sizeof sa);
    sa.sin_family = AF_INET;
    sa.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    if ((fd = socket(AF_INET, SOCK_DGRAM, 0)) < 0 || bind(fd, (struct sockaddr *)&sa, sizeof sa)
        || getsockname(fd, (struct sockaddr *)&sa, &salen)) {
        err = "cannot open the DNS proxy socket on 127.0.0.1";
        goto out;
    }
    if (!(run = calloc(1, sizeof *run))) { err = "out of memory"; goto out; }
    run->fd = fd;
    if (pthread_create(&run->thread, NULL, worker_main, run)) {
        err = "cannot start the tunnel thread";
        goto out;
    }
    g_run = run;
    g_port = ntohs(sa.sin_port);
    g_state = ST_CONNECTING;
    run = NULL;
    fd = -1;
out:
    pthread_mutex_unlock(&g_lock);
    if (fd >= 0) close(fd);
    free(run);
    return err ? fail(-1, "%s", err) : 0;
}

/* ---- JNI entry points: static natives of com.dorronex.client.core.RustVPNCore ------------ */

#define JNIFN(ret, name) JNIEXPORT ret JNICALL Java_com_dorronex_client_core_RustVPNCore_##name

/* Returns a Java copy of a string read under g_lock (NULL when it is empty). */
static jstring locked_str(JNIEnv *env, const char *s, size_t size)
{
    char buf[1024];
    if (size > sizeof buf) size = sizeof buf;
    pthread_mutex_lock(&g_lock);
    memcpy(buf, s, size);
    pthread_mutex_unlock(&g_lock);
    buf[size - 1] = '\0';
    return buf[0] ? (*env)->NewStringUTF(env, buf) : NULL;
}

static int locked_int(const int *v)
{
    int x;
    pthread_mutex_lock(&g_lock);
    x = *v;
    pthread_mutex_unlock(&g_lock);
    return x;
}

/* Looks up server jname ("default" = main server). Returns 1 and copies its identity into id
 * when found; *connected tells whether the tunnel is CONNECTED. */
static int find_identity(JNIEnv *env, jstring jname, char id[17], int *connected)
{
    const char *name = jname ? (*env)->GetStringUTFChars(env, jname, NULL) : NULL;
    const struct server *s;
    *connected = 0;
    if (!name) return 0;
    pthread_mutex_lock(&g_lock);
    if ((s = find_server(name)) != NULL) memcpy(id, s->id, 17);
    *connected = g_state == ST_CONNECTED;
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, jname, name);
    return s != NULL;
}

JNIFN(jint, rvpnInitialize)(JNIEnv *env, jclass cls) { return 0; }  /* nothing to set up */
JNIFN(jint, rvpnPing)(JNIEnv *env, jclass cls) { return 0; }
JNIFN(jstring, rvpnLastError)(JNIEnv *env, jclass cls)
{ return locked_str(env, g_err, sizeof g_err); }
JNIFN(jint, rvpnTunGetState)(JNIEnv *env, jclass cls) { return locked_int(&g_state); }
JNIFN(jint, rvpnTunGetMtu)(JNIEnv *env, jclass cls) { return locked_int(&g_mtu); }
JNIFN(jint, rvpnTunGetDnsProxyPort)(JNIEnv *env, jclass cls) { return locked_int(&g_port); }
JNIFN(jstring, rvpnTunGetIp)(JNIEnv *env, jclass cls)
{ return locked_str(env, g_ip, sizeof g_ip); }
JNIFN(jint, rvpnTunStart)(JNIEnv *env, jclass cls) { clear_error(); return tun_start(); }
JNIFN(jint, rvpnTunStop)(JNIEnv *env, jclass cls) { tun_stop(); return 0; }
JNIFN(void, rvpnTunDestroy)(JNIEnv *env, jclass cls) { tun_destroy(); }

JNIFN(jint, rvpnTunCreate)(JNIEnv *env, jclass cls, jstring config)
{
    struct config *c = NULL;
    const char *json;
    int rc;
    tun_destroy();                                      /* a new create replaces the old tunnel */
    clear_error();
    if (!config || !(json = (*env)->GetStringUTFChars(env, config, NULL)))
        return fail(-1, "config is null");
    rc = parse_config(json, &c);
    (*env)->ReleaseStringUTFChars(env, config, json);
    if (rc == 0) {
        pthread_mutex_lock(&g_lock);
        free(g_cfg);                                /* a concurrent create: last one wins */
        g_cfg = c;
        g_mtu = c->mtu;
        if (!g_run) g_state = ST_INIT;
        pthread_mutex_unlock(&g_lock);
    }
    return rc;
}

/* Loop-back queue. 0 = accepted, -2 = queue full (dropped), -1 = not connected or bad packet. */
JNIFN(jint, rvpnTunWritePacket)(JNIEnv *env, jclass cls, jbyteArray packet)
{
    jsize len = packet ? (*env)->GetArrayLength(env, packet) : 0;
    unsigned char *copy;
    int rc = 0, tail;
    if (len <= 0 || len > MAX_PACKET || !(copy = malloc((size_t)len))) return -1;
    (*env)->GetByteArrayRegion(env, packet, 0, len, (jbyte *)copy);
    pthread_mutex_lock(&g_lock);
    if (g_state != ST_CONNECTED) rc = -1;
    else if (g_q_count >= QUEUE_CAP) rc = -2;
    else {
        tail = (g_q_head + g_q_count++) % QUEUE_CAP;
        g_queue[tail].data = copy;
        g_queue[tail].len = len;
    }
    pthread_mutex_unlock(&g_lock);
    if (rc != 0) free(copy);
    return rc;
}

/* Non-blocking: copies the oldest queued packet into buf (truncated to its size) and returns
 * the number of bytes copied; 0 when the queue is empty. */
JNIFN(jint, rvpnTunReadPacket)(JNIEnv *env, jclass cls, jbyteArray buf)
{
    unsigned char *data = NULL;
    jsize len = 0, cap = buf ? (*env)->GetArrayLength(env, buf) : 0;
    pthread_mutex_lock(&g_lock);
    if (buf && g_q_count > 0) {
        data = g_queue[g_q_head].data;
        len = g_queue[g_q_head].len;
        g_q_head = (g_q_head + 1) % QUEUE_CAP;
        g_q_count--;
    }
    pthread_mutex_unlock(&g_lock);
    if (!data) return 0;
    if (len > cap) len = cap;
    (*env)->SetByteArrayRegion(env, buf, 0, len, (const jbyte *)data);
    free(data);
    return len;
}

/* Server identity of "default" (main server) or of an extra server; NULL when unknown. */
JNIFN(jstring, rvpnTunGetServerIdentityFor)(JNIEnv *env, jclass cls, jstring name)
{
    char id[17];
    int connected;
    return find_identity(env, name, id, &connected) ? (*env)->NewStringUTF(env, id) : NULL;
}

JNIFN(jstring, rvpnTunGetServerIdentity)(JNIEnv *env, jclass cls)
{
    jstring name = (*env)->NewStringUTF(env, "default");
    return Java_com_dorronex_client_core_RustVPNCore_rvpnTunGetServerIdentityFor(env, cls, name);
}

/* 1 once CONNECTED for a known server name, else 0. */
JNIFN(jint, rvpnTunSignedX25519SeenFor)(JNIEnv *env, jclass cls, jstring name)
{
    char id[17];
    int connected;
    return find_identity(env, name, id, &connected) && connected;
}

/* Legacy non-TUN mode, never called by the app. */
JNIFN(jint, rvpnStart)(JNIEnv *env, jclass cls, jstring config)
{ return fail(-1, "not supported by the stand-in"); }
JNIFN(jint, rvpnStop)(JNIEnv *env, jclass cls) { return fail(-1, "not supported by the stand-in"); }
JNIFN(jint, rvpnNetworkChanged)(JNIEnv *env, jclass cls, jint state) { return 0; }
JNIFN(jstring, rvpnDeriveX25519Pubkey)(JNIEnv *env, jclass cls, jstring identity) { return NULL; }

/* 0 when the first line is "R-VPN-IDENTITY-v1" and the next two lines are non-empty base64
 * (A-Z a-z 0-9 + / =), else -1. A trailing '\r' on a line is tolerated. */
JNIFN(jint, rvpnValidateIdentity)(JNIEnv *env, jclass cls, jstring identity)
{
    const char *text = identity ? (*env)->GetStringUTFChars(env, identity, NULL) : NULL, *p = text;
    int line, ok = text != NULL;
    for (line = 0; ok && line < 3; line++) {
        size_t n = strcspn(p, "\n"), len = n > 0 && p[n - 1] == '\r' ? n - 1 : n, i;
        if (line == 0) ok = len == 17 && !strncmp(p, "R-VPN-IDENTITY-v1", 17) && p[n];
        else ok = len > 0 && (line == 2 || p[n]);
        for (i = 0; line > 0 && ok && i < len; i++)
            ok = isalnum((unsigned char)p[i]) || p[i] == '+' || p[i] == '/' || p[i] == '=';
        p += n + (p[n] != '\0');
    }
    if (text) (*env)->ReleaseStringUTFChars(env, identity, text);
    return ok ? 0 : -1;
}

/* ---- country bypass ---------------------------------------------------------------------- */

/* The two-letter codes of a JSON array of strings, e.g. ["DE","IR"]; returns how many. */
static int country_codes(JNIEnv *env, jstring json, char codes[][3])
{
    const char *text = json ? (*env)->GetStringUTFChars(env, json, NULL) : NULL, *p;
    size_t len;
    int n = 0;
    p = text ? json_ws(text) : "";
    if (*p == '[') p = json_ws(p + 1);
    while (n < MAX_COUNTRIES && *p == '"' && (p = json_str(p, codes[n], 3, &len))) {
        if (len == 2) n++;
        p = json_ws(p);
        if (*p == ',') p = json_ws(p + 1);
    }
    if (text) (*env)->ReleaseStringUTFChars(env, json, text);
    return n;
}

/* Appends "item" to the JSON array of strings being built in *out (NULL item: starts it). */
static void add_item(char **out, size_t *len, size_t *cap, const char *item)
{
    size_t need = *len + (item ? strlen(item) : 0) + 5;
    if (need > *cap) {
        char *grown = realloc(*out, need * 2);
        if (!grown) return;
        *out = grown;
        *cap = need * 2;
    }
    *len += item ? sprintf(*out + *len, "%s\"%s\"", *len > 1 ? "," : "", item) : sprintf(*out, "[");
}

/* Closes the array built by add_item, hands it to Java and frees it ("[]" when out of memory). */
static jstring take_items(JNIEnv *env, char *out, size_t len)
{
    jstring result = (*env)->NewStringUTF(env, out ? strcat(out, "]") : "[]");
    free(out);
    return result;
}

/* The IPv4 networks that Debian's GeoIP country database (libGeoIP, default path) assigns to
 * the given countries, in address order: each lookup's netmask gives one network, the walk
 * starts at 1.0.0.0 (0.0.0.0/8 is no country's). "[]" without codes or without the database. */
JNIFN(jstring, rvpnGetBypassIpsForCountries)(JNIEnv *env, jclass cls, jstring codes_json)
{
    char codes[MAX_COUNTRIES][3], net[24], *out = NULL;
    int n = country_codes(env, codes_json, codes), i;
    GeoIP *gi = n ? GeoIP_new(GEOIP_MEMORY_CACHE | GEOIP_SILENCE) : NULL;
    GeoIPLookup gl = { 0 };
    size_t len = 0, cap = 0;
    uint64_t ip;
    add_item(&out, &len, &cap, NULL);
    for (ip = 1ULL << 24; gi && ip <= 0xFFFFFFFFULL; ip += 1ULL << (32 - gl.netmask)) {
        const char *code = GeoIP_code_by_id(GeoIP_id_by_ipnum_gl(gi, (unsigned long)ip, &gl));
        for (i = 0; i < n && strcasecmp(code, codes[i]); i++) {}
        if (i == n) continue;
        snprintf(net, sizeof net, "%u.%u.%u.%u/%d", (unsigned)(ip >> 24), (unsigned)(ip >> 16) & 255,
                 (unsigned)(ip >> 8) & 255, (unsigned)ip & 255, gl.netmask);
        add_item(&out, &len, &cap, net);
    }
    if (gi) GeoIP_delete(gi);
    return take_items(env, out, len);
}

/* Each country's own top-level domain: the lower-cased code. */
JNIFN(jstring, rvpnGetBypassDomainsForCountries)(JNIEnv *env, jclass cls, jstring codes_json)
{
    char codes[MAX_COUNTRIES][3], *out = NULL;
    int n = country_codes(env, codes_json, codes), i;
    size_t len = 0, cap = 0;
    add_item(&out, &len, &cap, NULL);
    for (i = 0; i < n; i++) {
        codes[i][0] = (char)tolower((unsigned char)codes[i][0]);
        codes[i][1] = (char)tolower((unsigned char)codes[i][1]);
        add_item(&out, &len, &cap, codes[i]);
    }
    return take_items(env, out, len);
}
