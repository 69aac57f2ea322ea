#!/bin/sh
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path,
# jetifies SmartRefreshLayout (compiled against android.support) and makes R with Debian's aapt.
# Arguments: the jetifier class path, the framework-res.apk to link against.
set -e
CP=$1
FRAMEWORK=$2
T=target
X=$T/aar-x
rm -rf $X $T/generated-sources/r
mkdir -p $X $T/classes $T/generated-sources/r
RES=""
PKGS=""
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case $name in
    refresh-*)
      java -cp "$CP" build/Jetify.java "$aar" "$X/$name-jetified.aar" >/dev/null
      aar=$X/$name-jetified.aar ;;
  esac
  d=$X/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads these library resources only in their older forms.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#="@id/#="@+id/#g' {} +
    find "$d/res" -path '*values*' -name '*.xml' -exec perl -0pi -e \
      's#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
    RES="$RES -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#:}"
