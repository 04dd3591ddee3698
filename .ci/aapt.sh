#!/usr/bin/env bash
# Makes R.java for the app's R packages and every AAR's package, and the compiled resources
# (resources.ap_) that Robolectric reads. Called by pom.xml in generate-sources.
# usage: aapt.sh <project dir> <unpacked aar dir> <R source dir> <resources.ap_> <framework-res.apk>
set -euo pipefail
top=$1 aars=$2 gen=$3 apk=$4 framework=$5
packages=com.a10155.study.brand:com.a10155.study.minecomponent:com.a10155.study.paymentcomponent
packages=$packages:com.a10155.study.playercomponent:com.luojilab.component.basicres:com.luojilab.componentservice
res=(-S "$top/src/main/res")
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
done
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$top/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  --extra-packages "$packages" -I "$framework" -F "$apk"
