#!/usr/bin/env python3
"""Stand-in for the app's backend (no server of it can be had here): serves shows, shows.php,
show.php and search.php from catalogue.json beside this file, on 127.0.0.1, and for each show's
poster and fanart URL the plain image art.png beside it.

usage: backend.py PORT
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 10
HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "catalogue.json"), encoding="utf-8") as f:
    CATALOGUE = sorted(json.load(f), key=lambda show: show["added"], reverse=True)  # newest first
with open(os.path.join(HERE, "art.png"), "rb") as f:
    ART = f.read()
SORTS = {"": lambda shows: shows,
         "rating": lambda shows: sorted(shows, key=lambda show: float(show["rating"]), reverse=True),
         "title": lambda shows: sorted(shows, key=lambda show: show["title"].lower())}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query, keep_blank_values=True).items()}
        base = "http://%s/" % self.headers["Host"]
        art = re.fullmatch(r"/images/(.+)-(poster|fanart)\.png", url.path)
        if art and any(show["_id"] == art.group(1) for show in CATALOGUE):
            return self.answer(200, ART, "image/png")
        route = {"/shows": self.all_shows, "/shows.php": self.page, "/show.php": self.show,
                 "/search.php": self.search}.get(url.path)
        if route is None:
            return self.answer(404, {"error": "not found"})
        try:
            self.answer(200, route(query, base))
        except (KeyError, ValueError, IndexError) as e:
            self.answer(404 if isinstance(e, (KeyError, IndexError)) else 400, {"error": str(e)})

    def all_shows(self, query, base):
        return [summary(show, base) for show in CATALOGUE]

    def page(self, query, base):
        page = int(query["page"])
        total_pages = (len(CATALOGUE) + PAGE_SIZE - 1) // PAGE_SIZE
        if not 1 <= page <= total_pages:
            raise IndexError("no page %d" % page)
        shows = CATALOGUE[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
        return {"total_pages": total_pages, "data": [summary(show, base) for show in shows]}

    def show(self, query, base):
        show = next((show for show in CATALOGUE if show["_id"] == query["id"]), None)
        if show is None:
            raise KeyError("no show %s" % query["id"])
        details = {key: value for key, value in show.items() if key != "added"}
        details.update(summary(show, base), fanart=base + "images/%s-fanart.png" % show["_id"],
                       num_seasons=len(show["seasons"]),
                       related=[summary(other, base) for other in CATALOGUE if other is not show
                                and set(other["genres"]) & set(show["genres"])])
        return details

    def search(self, query, base):
        genre, keywords = query.get("genre", "").lower(), query.get("keywords", "").lower()
        sort = SORTS.get(query.get("sort", "").lower())
        if sort is None:
            raise ValueError("unknown sort %s" % query["sort"])
        shows = [show for show in CATALOGUE
                 if (not genre or genre in (g.lower() for g in show["genres"])) and keywords in show["title"].lower()]
        return [summary(show, base) for show in sort(shows)]

    def answer(self, status, body, content_type="application/json; charset=utf-8"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        sys.stderr.write("backend: %s\n" % (format % args))


def summary(show, base):
    return {"_id": show["_id"], "title": show["title"], "poster": base + "images/%s-poster.png" % show["_id"],
            "rating": show["rating"]}


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
