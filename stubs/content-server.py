#!/usr/bin/env python3
"""Stand-in for the CUE backend and the podcast feeds (not reachable here): serves the folder stubs/content over HTTP
on localhost. A request for a folder answers the folder's index.json, the CUE app data; a basic measurement (a request with
`index_name`, see the backend setting) answers "success".
usage: content-server.py [PORT]   (default 8089; the app finds it through the backend setting, see README)"""
import functools, http.server, os, sys


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_GET(self):
        if "index_name=" in self.path:
            body = b'{"response": {"message": "success"}}'
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)
        else:
            super().do_GET()

    def translate_path(self, path):
        path = super().translate_path(path)
        return os.path.join(path, "index.json") if os.path.isdir(path) else path


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "content")
http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(Handler, directory=root)).serve_forever()
