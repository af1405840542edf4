#!/bin/sh
# mvn の generate-sources から呼ばれる: コピーした AAR を展開し、そのクラスを target/classes に置き、
# Debian の aapt でアプリと各ライブラリの R、Robolectric が読むリソースパッケージを作る。
set -e
cd target
gen=generated-sources/r
mkdir -p $gen classes
res=""
pkgs=""
for aar in aars/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir"
	mkdir -p "$dir"
	(cd "$dir" && jar xf "../$(basename "$aar")")
	if [ -f "$dir/classes.jar" ]; then
		(cd classes && jar xf "../$dir/classes.jar")
	fi
	if [ -d "$dir/res" ]; then
		res="$res -S $dir/res"
	fi
	pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
# Robolectric が持ち込むテスト用 AAR (androidx.test) のクラスはテストのクラスパスへ
mkdir -p test-classes
for aar in test-aars/*.aar; do
	(cd test-classes && jar xf "../$aar" classes.jar && jar xf classes.jar && rm classes.jar)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
	-J $gen -F resources.ap_
