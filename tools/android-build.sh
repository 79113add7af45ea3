#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# rewrites SmartRefreshLayout's support-library AARs to androidx with Jetifier, puts each AAR's
# classes on the class path (target/classes, or target/test-classes for Robolectric's own), and
# runs Debian's aapt to write R for the app and every library, and the resources apk.
set -e
cd "$(dirname "$0")/.."
T="$PWD/target"
JET="$T/jetifier/node_modules/jetifier/bin/jetifier-standalone"
[ -x "$JET" ] || npm install --silent --no-save --prefix "$T/jetifier" jetifier@1.6.8 >/dev/null
rm -rf "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=()
PKGS=()
for f in "$T"/aar/*.aar; do
    n=$(basename "$f" .aar)
    d="$T/aars/$n"
    case "$n" in
        monitor-*|espresso-idling-resource-*) out="$T/test-classes" ;;
        *) out="$T/classes" ;;
    esac
    # An AAR's file name holds its version, so one unpacked before (marked .done) is taken as it is.
    if [ ! -f "$d/.done" ]; then
        mkdir -p "$d"
        case "$n" in
            refresh-*) "$JET" -i "$f" -o "$d.aar" >/dev/null; f="$d.aar" ;;
        esac
        (cd "$d" && jar xf "$f")
        [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar")
        touch "$d/.done"
    fi
    if [ "$out" = "$T/classes" ]; then
        [ -d "$d/res" ] && RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
