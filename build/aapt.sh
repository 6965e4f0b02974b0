#!/bin/sh
# Makes R (the app's and the support libraries') and the resource apk with Debian's aapt.
# Run by the pom in the build directory: $1 the project's folder, $2 the framework-res.apk.
set -e
B=$1; FW=$2
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  [ -f "$d/classes.jar" ] && continue
  mkdir -p "$d"; (cd "$d" && jar xf "../../$a")
done
S=; P=
for d in aar/*; do
  case $d in aar/androidx.test*) continue;; esac
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $S \
  --extra-packages "${P#:}" -I "$FW" -J aapt-r -F resources.ap_
