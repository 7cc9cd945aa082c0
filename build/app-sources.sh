#!/usr/bin/env bash
# Copies src/main/java to target/app-src, less the paths in build/excluded-sources.txt (files or folders
# whose gaps belong to issues still open). Both compilers read the copy.
set -euo pipefail
BASEDIR=$1; TARGET=$2
OUT=$TARGET/app-src
rm -rf "$OUT"; mkdir -p "$OUT"; cp -r "$BASEDIR/src/main/java/." "$OUT/"
{ grep -vE '^[[:space:]]*(#|$)' "$BASEDIR/build/excluded-sources.txt" || true; } | while IFS= read -r p; do rm -rf "$OUT/$p"; done
