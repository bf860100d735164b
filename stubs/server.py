# Stand-in for HttpHp.mApi's servers, with data.json: a proxy on 127.0.0.1 for the http hosts, and api.bmob.cn by TLS.
import json, os, ssl, subprocess, tempfile, urllib.parse
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

data = json.load(open(os.path.dirname(__file__) + "/data.json", encoding="utf-8"))
os.chdir(tempfile.mkdtemp())
subprocess.run("openssl req -x509 -newkey rsa:2048 -nodes -subj /CN=api.bmob.cn -addext subjectAltName=DNS:api.bmob.cn -keyout"
               " k.pem -out c.pem && keytool -importcert -noprompt -file c.pem -keystore trust.p12 -storepass changeit",
               shell=True, check=True, capture_output=True)
tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
tls.load_cert_chain("c.pem", "k.pem")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, body, code=200):
        body = (body if type(body) is str else json.dumps(body)).encode()
        self.send_response(code)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_CONNECT(self):
        self.answer("")
        self.connection = tls.wrap_socket(self.connection, server_side=True)
        self.rfile, self.wfile = self.connection.makefile("rb"), self.connection.makefile("wb")

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        query = dict(urllib.parse.parse_qsl(url.query))
        name = url.path.rsplit("/", 1)[-1].split(".")[0]
        host = url.hostname or self.headers["Host"].split(":")[0]
        if host == "api.map.baidu.com":
            found = query.get("ak") and data[host].get(query.get("ip"))
            self.answer(dict(found, status=0) if found else {"status": 1, "message": "loc failed"})
        elif host == "api.bmob.cn":
            if not (self.headers["X-Bmob-Application-Id"] and self.headers["X-Bmob-REST-API-Key"]):
                return self.answer({"code": 401, "error": "unauthorized"}, 401)
            where = json.loads(query.get("where", "{}")).items()
            self.answer({"results": [row for row in data[host] if all(row.get(k) == v for k, v in where)]})
        elif host in ("toggle.example", "share.example"):
            self.answer(data[host].get(name, "not found"), 200 if name in data[host] else 404)
        elif host == "pv.sohu.com":
            self.answer('var returnCitySN = {"cip": "%s"};' % self.client_address[0])
        else:
            time = "nyear=%Y; nmonth=%-m; nday=%-d; nwday=%w; nhrs=%-H; nmin=%-M; nsec=%-S;"
            self.answer(datetime.now(timezone(timedelta(hours=8))).strftime(time))


server = ThreadingHTTPServer(("127.0.0.1", 0), Handler)
port = server.server_port
print(f"-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort={port} -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort={port}"
      f" -Djavax.net.ssl.trustStore={os.getcwd()}/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit", flush=True)
server.serve_forever()
