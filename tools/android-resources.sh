#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aar (app) and target/aar-test (tests only), puts their classes on the class path and
# runs Debian's aapt over the app's and the AARs' resources to make R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-x"
res=() pkgs=(cn.lanberen.rcuclient cn.lanberen.jpush cn.lanberen.usercenter cn.lanberen.lib cn.lanberen.camera_base)
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dest=$T/classes
    if [[ $aar == */aar-test/* ]]; then
        [ -e "$T/aar/$name.aar" ] && continue
        dest=$T/test-classes
    fi
    x=$T/aar-x/$name
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
        rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
    fi
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$dest"
    [ "$dest" = "$T/classes" ] || continue
    [ -d "$x/res" ] && res+=(-S "$x/res")
    if [ -s "$x/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" --extra-packages "$extra"
