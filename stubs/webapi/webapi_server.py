#!/usr/bin/env python3
"""Stand-in for the app's web API, which cannot be had here: serves GET /api/settings (the banner
unit ids that WepApiFiles.CallWebService stores) as JSON read from settings.json beside this file.
Listens on localhost:8765, the address in the app's string resource web_api_base_url."""
import http.server
import json
import os
import sys

SETTINGS = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'settings.json')


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.split('?')[0] != '/api/settings':
            self.send_error(404)
            return
        with open(SETTINGS, 'rb') as f:
            body = json.dumps(json.load(f)).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    http.server.ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
