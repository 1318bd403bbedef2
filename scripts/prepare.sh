#!/usr/bin/env bash
# Build step run by Maven at generate-sources: copies the sources that build (src/main/java less
# BUILD_EXCLUDES) to target/src-main, unpacks the AARs that maven-dependency-plugin copied into
# target/aars (classes into target/classes, resources made readable by Debian's aapt), then runs aapt
# to make R for the app and for every AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
rm -rf "$T/src-main" && mkdir -p "$T/src-main" "$T/classes" "$T/aar" "$T/generated-sources/r"
cp -r src/main/java/. "$T/src-main/"
for f in $BUILD_EXCLUDES; do rm -f "$T/src-main/$f"; done

res_args=() pkgs="com.garrilix.common:com.garrilix.ad.msdk:com.garrilix.ydyb"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -E -i \
        -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if [ -d "$T/classes/com/scwang" ]; then  # SmartRefreshLayout's classes name the old support library
  java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" scripts/Jetify.java "$T/classes/com/scwang"
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$pkgs" -F "$T/resources.ap_"
