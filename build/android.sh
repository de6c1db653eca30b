#!/bin/bash
# Puts each AAR's classes on the class path and packages the app's and the libraries' res with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
unpack() { # aar, classes dir
  local d=$T/aar-x/$(basename "$1" .aar)
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  true
}
RES=() PKGS=()
for a in $T/aar/main/*.aar; do
  unpack "$a" $T/classes
  d=$T/aar-x/$(basename "$a" .aar)
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  case "$(basename "$a")" in support-*|appcompat-v7-*|animated-vector-drawable-*) continue;; esac
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
  fi
done
for a in $T/aar/test/*.aar; do [ -f "$T/aar/main/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
# framework-res.apk is API 29; android:lStar (API 31) comes from a small include of its own
L=$T/lstar && mkdir -p $L/res/values
cat > $L/AndroidManifest.xml <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
cat > $L/res/values/attrs.xml <<'X'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
X
aapt package -f -x -M $L/AndroidManifest.xml -S $L/res -F $L/lstar.apk
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -I $L/lstar.apk \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/app.ap_ 2> >(grep -v "ResourceType W" >&2)
